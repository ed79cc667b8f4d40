/*
 * Wires the mod into Forge at load time. The constructor hands the block, block entity, item and
 * menu deferred registers to the mod event bus and subscribes this instance for common setup and
 * capability registration. Common setup registers the network packets, a Forge-bus subscriber
 * attaches energy and knowledge providers to each player, and a client-only subscriber binds the
 * two menu types to their screens, adds the HUD renderer and registers the two key mappings.
 * RegistryObject.get() works only after its register has run, so these fields must not be resolved
 * earlier.
 */
package com.example.examplemod;

import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.block.entity.ModBlockEntities;
import com.example.examplemod.client.AlchemyCircleScreen;
import com.example.examplemod.client.AlchemyGloveScreen;
import com.example.examplemod.client.HudRenderer;
import com.example.examplemod.client.ModKeyBinds;
import com.example.examplemod.item.AlchemyGloveItem;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.menu.AlchemyCircleMenu;
import com.example.examplemod.menu.AlchemyGloveMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Mod entry point: registers blocks, items, the block entity, both menus, the packets and the
 * player capabilities; on the client also the screens, key bindings and the HUD.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Namespace for every registry name, capability key and the network channel; it must match the
     * mod id in the mod metadata.
     */
    public static final String MODID = "examplemod";

    /**
     * Items and menu types are registered here, while blocks and block entities use the registers
     * in ModBlocks and ModBlockEntities; all four must be attached to the mod bus in the
     * constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    /**
     * The stone and the glove stack to one each.
     */
    public static final RegistryObject<Item> PHILOSOPHER_STONE = ITEMS.register("philosopher_stone",
            () -> new PhilosopherStoneItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> ALCHEMY_GLOVE = ITEMS.register("alchemy_glove",
            () -> new AlchemyGloveItem(new Item.Properties().stacksTo(1)));

    /**
     * Each circle item passes the id it teaches; PlayerKnowledge stores these strings, and the
     * circle screen uses them as button labels.
     */
    public static final RegistryObject<Item> FIRE_CIRCLE = ITEMS.register("fire_circle",
            () -> new AlchemyCircleItem(new Item.Properties(), "fire"));
    public static final RegistryObject<Item> WATER_CIRCLE = ITEMS.register("water_circle",
            () -> new AlchemyCircleItem(new Item.Properties(), "water"));
    public static final RegistryObject<Item> EARTH_CIRCLE = ITEMS.register("earth_circle",
            () -> new AlchemyCircleItem(new Item.Properties(), "earth"));

    /**
     * The block is looked up inside the supplier because ModBlocks entries only exist once blocks
     * are registered, which Forge does before items.
     */
    public static final RegistryObject<Item> ENDER_SOULED_STONE_ITEM = ITEMS.register("ender_souled_stone",
            () -> new BlockItem(ModBlocks.ENDER_SOULED_STONE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ALCHEMY_CHALK_ITEM = ITEMS.register("alchemy_chalk",
            () -> new BlockItem(ModBlocks.ALCHEMY_CHALK.get(), new Item.Properties()));
    public static final RegistryObject<Item> ALCHEMY_NEZER_CHALK_ITEM = ITEMS.register("alchemy_nezer_chalk",
            () -> new BlockItem(ModBlocks.ALCHEMY_NEZER_CHALK.get(), new Item.Properties()));

    // The client builds both menus from the extra data written when the server opens them.
    public static final RegistryObject<MenuType<AlchemyGloveMenu>> ALCHEMY_GLOVE_MENU = MENUS.register("alchemy_glove",
            () -> IForgeMenuType.create(AlchemyGloveMenu::new));
    public static final RegistryObject<MenuType<AlchemyCircleMenu>> ALCHEMY_CIRCLE_MENU = MENUS.register("alchemy_circle",
            () -> IForgeMenuType.create(AlchemyCircleMenu::new));

    /**
     * Runs once when Forge constructs the mod. Attaching each deferred register to the mod bus is
     * what creates its entries, and register(this) is needed so the two non-static handlers below
     * receive events.
     */
    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);
        MENUS.register(modEventBus);
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        // Queued so that packet registration runs on the main thread after the parallel setup
        // phase, giving ids in one fixed order.
        event.enqueueWork(ModMessages::register);
    }

    /**
     * Declares both capability types, so the PLAYER_ENERGY and PLAYER_KNOWLEDGE fields in the
     * providers refer to registered capabilities.
     */
    @SubscribeEvent
    public void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerEnergy.class);
        event.register(PlayerKnowledge.class);
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {
        // Every player gets its own energy and knowledge; the host saves them with the player.
        @SubscribeEvent
        public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            // Only players get the providers, and every player gets both of them.
            if (event.getObject() instanceof Player) {
                // Each key must be unique on the entity, and the provider's saved NBT is stored
                // under it.
                event.addCapability(new ResourceLocation(MODID, "energy"), new PlayerEnergyProvider());
                event.addCapability(new ResourceLocation(MODID, "knowledge"), new PlayerKnowledgeProvider());
            }
        }
    }

    /**
     * Client-only and on the mod bus, so a dedicated server never registers these handlers or
     * touches the screen and key classes they use.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Screen factories are registered inside enqueueWork, so this runs on the main thread
            // rather than during parallel setup.
            event.enqueueWork(() -> {
                MenuScreens.register(ALCHEMY_GLOVE_MENU.get(), AlchemyGloveScreen::new);
                MenuScreens.register(ALCHEMY_CIRCLE_MENU.get(), AlchemyCircleScreen::new);
            });
            // Registered as an instance on the Forge event bus, where in-game events are posted
            // during play.
            MinecraftForge.EVENT_BUS.register(new HudRenderer());
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // Both mappings must be registered here to appear in the controls screen and to be
            // rebindable.
            event.register(ModKeyBinds.DRAW_CIRCLE_KEY);
            event.register(ModKeyBinds.ALCHEMY_GLOVE_KEY);
        }
    }
}
