package com.talnorix.mine_workbenchs.registry;

import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipe;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "mine_workbenchs");

    public static final RegistryObject<RecipeType<LargeShapedRecipe>> WORKBENCH_5X5 =
            RECIPE_TYPES.register("workbench_5x5",
                    () -> new RecipeType<LargeShapedRecipe>() {
                        @Override
                        public String toString() {
                            // Returns the namespaced id as a plain string made from
                            // "mine_workbenchs" and the registry name above. Nothing links the
                            // two, so renaming the entry or the namespace means editing this
                            // string by hand.
                            return "mine_workbenchs:workbench_5x5";
                        }
                    });

    public static final RegistryObject<RecipeType<LargeShapedRecipe>> WORKBENCH_7X7 =
            RECIPE_TYPES.register("workbench_7x7",
                    () -> new RecipeType<LargeShapedRecipe>() {
                        @Override
                        public String toString() {
                            return "mine_workbenchs:workbench_7x7";
                        }
                    });

    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
    }
}
