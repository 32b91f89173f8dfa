// Stand-in for the game server's API: a villager with a profession, an age and its trades.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.inventory.MerchantRecipe;

public class Villager extends Entity {

    /**
     * Only three professions exist here; the real Villager.Profession also has others such as
     * CLERIC and ARMORER.
     */
    public enum Profession { NONE, FARMER, LIBRARIAN }

    private final Profession profession;
    private final boolean adult;
    private List<MerchantRecipe> recipes = new ArrayList<>();

    public Villager(Profession profession, boolean adult) {
        this.profession = profession;
        this.adult = adult;
    }

    public Profession getProfession() {
        return profession;
    }

    public boolean isAdult() {
        return adult;
    }

    public List<MerchantRecipe> getRecipes() {
        return Collections.unmodifiableList(recipes);
    }

    public void setRecipes(List<MerchantRecipe> recipes) {
        this.recipes = new ArrayList<>(recipes);
    }
}
