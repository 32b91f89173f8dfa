// Stand-in for the game server's API: a villager's trade, ingredients for a result.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe {

    private final ItemStack result;
    private final int maxUses;
    private List<ItemStack> ingredients = new ArrayList<>();
    private int uses;
    private boolean experienceReward;
    private int villagerExperience;
    private int demand;

    public MerchantRecipe(ItemStack result, int maxUses) {
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack getResult() {
        return result;
    }

    public List<ItemStack> getIngredients() {
        return new ArrayList<>(ingredients);
    }

    /** A trade takes one or two ingredients; more is refused. */
    public void setIngredients(List<ItemStack> ingredients) {
        if (ingredients.size() > 2) {
            throw new IllegalStateException("A merchant recipe takes at most 2 ingredients");
        }
        this.ingredients = new ArrayList<>(ingredients);
    }

    /**
     * Uses, experience reward, villager experience and demand are stored, but unlike the real
     * MerchantRecipe this stub has no getters for them.
     */
    public void setUses(int uses) {
        this.uses = uses;
    }

    public void setExperienceReward(boolean experienceReward) {
        this.experienceReward = experienceReward;
    }

    public void setVillagerExperience(int villagerExperience) {
        this.villagerExperience = villagerExperience;
    }

    public void setDemand(int demand) {
        this.demand = demand;
    }
}
