package com.talnorix.mine_workbenchs.registry;

import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipe;
import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipeSerializer;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "mine_workbenchs");

    /**
     * The recipe type is passed as the RegistryObject itself, and get() is not called here. So
     * building the serializer does not depend on recipe types being registered first. The width
     * and height of 5 and 5 must agree with the 5x5 workbench grid this type is used for.
     */
    public static final RegistryObject<RecipeSerializer<LargeShapedRecipe>> WORKBENCH_5X5 =
            RECIPE_SERIALIZERS.register("workbench_5x5",
                    () -> new LargeShapedRecipeSerializer(5, 5, ModRecipeTypes.WORKBENCH_5X5));

    public static final RegistryObject<RecipeSerializer<LargeShapedRecipe>> WORKBENCH_7X7 =
            RECIPE_SERIALIZERS.register("workbench_7x7",
                    () -> new LargeShapedRecipeSerializer(7, 7, ModRecipeTypes.WORKBENCH_7X7));

    public static void register(IEventBus eventBus) {
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
