package com.talnorix.mine_workbenchs.registry;

import com.talnorix.mine_workbenchs.compat.ModCompat;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "mine_workbenchs");

    public static final RegistryObject<CreativeModeTab> WORKBENCHES_TAB =
            CREATIVE_MODE_TABS.register("workbenchs", () ->
                    CreativeModeTab.builder()
                            .m_257941_(Component.m_237115_("itemGroup.mine_workbenchs"))
                            .m_257737_(() -> new ItemStack(ModItems.WORKBENCH_5X5.get()))
                            .m_257501_((parameters, output) -> {
                                output.m_246326_(ModItems.WORKBENCH_5X5.get());
                                output.m_246326_(ModItems.WORKBENCH_7X7.get());
                                // The auto-crafting module is registered in ModItems in every
                                // case, but it is only listed here when ModCompat.isAe2Loaded()
                                // returns true. Otherwise the tab shows just the two workbench
                                // items, in this order.
                                if (ModCompat.isAe2Loaded()) {
                                    output.m_246326_(ModItems.AUTO_CRAFTING_MODULE.get());
                                }
                            })
                            .m_257652_()
            );

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
