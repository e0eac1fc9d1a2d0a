package com.talnorix.mine_workbenchs.registry;

import com.talnorix.mine_workbenchs.menu.LargeWorkbenchMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "mine_workbenchs");

    /**
     * The two entries are separate MenuType objects with identical factories. Code that compares
     * menu types must use the entry that matches each workbench size, because the factory itself
     * does not tell them apart.
     */
    public static final RegistryObject<MenuType<LargeWorkbenchMenu>> WORKBENCH_5X5 =
            MENU_TYPES.register("workbench_5x5", () -> IForgeMenuType.create(LargeWorkbenchMenu::new));

    public static final RegistryObject<MenuType<LargeWorkbenchMenu>> WORKBENCH_7X7 =
            MENU_TYPES.register("workbench_7x7", () -> IForgeMenuType.create(LargeWorkbenchMenu::new));

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
