// Stand-in for the Minecraft/Forge host: the console that starts the mod. It boots a server with a flat
// world, loads the mod, joins one player at (0.5, 64, 0.5) and reads one player action a line.
package console;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Console {
    private static boolean loaded;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    private final ClientLevel clientLevel;
    private final Minecraft mc = Minecraft.getInstance();

    private Console(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.level = server.overworld();
        this.player = player;
        this.clientLevel = new ClientLevel(level);
    }

    /** Loads the mod (once a JVM), starts a new server and joins a new player, who is also the client's. */
    public static Console start() throws Exception {
        // The host's logging: log4j's simple logger, which keeps the HUD's info lines out of the output.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        if (!loaded) ModLoader.loadMods();
        loaded = true;
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.createPlayer(0.5, 64, 0.5);
        Minecraft.getInstance().setPlayer(player);
        Minecraft.getInstance().setScreen(null);
        return new Console(server, player);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Console console = start();
        System.out.println("examplemod loaded; player at (0.5, 64, 0.5), looking south (+z)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            int entities = console.level.entities.size();
            Screen screen = console.mc.screen;
            try {
                console.act(line);
            } catch (RuntimeException e) {
                System.out.println("  error: " + e);
            }
            console.report(entities, screen);
        }
    }

    /** Does one player action. */
    public void act(String line) {
        String[] w = line.split(" +");
        switch (w[0].startsWith("/") ? "/" : w[0]) {
            // The player owns a single-player world with cheats on.
            case "/" -> server.runCommand(new CommandSourceStack(player, 4), line.substring(1));
            case "give" -> give(w);
            // No range check is made here, whereas the game's server accepts only hotbar slots 0
            // to 8 from the client.
            case "select" -> player.getInventory().selected = Integer.parseInt(w[1]);
            case "swap" -> {
                ItemStack main = player.getMainHandItem();
                player.setItemInHand(InteractionHand.MAIN_HAND, player.getOffhandItem());
                player.setItemInHand(InteractionHand.OFF_HAND, main);
            }
            case "sneak" -> player.setShiftKeyDown(w[1].equals("on"));
            case "look" -> player.lookAt(new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
            case "setblock" -> level.setBlockAndUpdate(pos(w), ForgeRegistries.BLOCKS.getValue(new ResourceLocation(w[4])).defaultBlockState());
            case "use" -> use();
            case "break" -> {
                if (player.pick(5, 0, false) instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) level.destroyBlock(hit.getBlockPos(), true);
            }
            case "key" -> {
                KeyMapping key = mc.keyMappings.stream().filter(k -> k.getName().equals(w[1])).findFirst().orElseThrow();
                key.click();
                MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
            }
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tickServer();
            }
            case "shift" -> shift(Integer.parseInt(w[1]));
            case "click" -> ((Button) mc.screen.renderables.stream()
                    .filter(b -> b.getMessage().getString().equals(line.substring(6))).findFirst().orElseThrow()).onPress();
            case "render" -> render();
            case "close" -> player.closeContainer();
            case "inv" -> inv();
            case "block" -> {
                BlockEntity be = level.getBlockEntity(pos(w));
                System.out.println("  " + level.getBlockState(pos(w)) + (be == null ? "" : " " + be.saveWithoutMetadata()));
            }
            default -> System.out.println("  unknown action; see README.md");
        }
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private void give(String[] w) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1]));
        if (item == null) throw new IllegalArgumentException("no item " + w[1]);
        int next = 2;
        ItemStack stack = new ItemStack(item, w.length > 2 && !w[2].contains("=") ? Integer.parseInt(w[next++]) : 1);
        for (; next < w.length; next++) {
            String[] tag = w[next].split("=");
            stack.getOrCreateTag().putInt(tag[0], Integer.parseInt(tag[1]));
        }
        if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    /**
     * As the game does: for each hand, the block looked at (skipped when sneaking with an item), then the
     * held item; each is tried on the client, then sent to the server, and the first that the client
     * does not pass ends the click.
     */
    private void use() {
        HitResult hit = player.pick(5, 0, false);
        boolean skipBlock = player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        for (InteractionHand hand : InteractionHand.values()) {
            if (hit instanceof BlockHitResult b && b.getType() == HitResult.Type.BLOCK && !skipBlock) {
                BlockState state = level.getBlockState(b.getBlockPos());
                // Only the block's own method runs for the block step. In the game, when the block
                // passes, the held item's action on that block is tried before the plain item use
                // below.
                InteractionResult client = state.getBlock().m_6227_(state, clientLevel, b.getBlockPos(), player, hand, b);
                state.getBlock().m_6227_(state, level, b.getBlockPos(), player, hand, b);
                if (client != InteractionResult.PASS) return;
            }
            ItemStack stack = player.getItemInHand(hand);
            if (!stack.isEmpty()) {
                InteractionResult client = stack.getItem().m_7203_(clientLevel, player, hand).result();
                stack.getItem().m_7203_(level, player, hand);
                // Any result other than PASS ends the click here. The game ends it only on a
                // result that consumes the action, so an item's FAIL there still lets the other
                // hand try.
                if (client != InteractionResult.PASS) return;
            }
        }
    }

    /**
     * Shift-click on the server menu, then the slots are sent to the client menu, as the server does;
     * the player's inventory is the client's too here, so only the menu's own slots are sent.
     */
    private void shift(int slot) {
        AbstractContainerMenu menu = player.containerMenu;
        menu.quickMoveStack(player, slot);
        if (mc.screen instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen) {
            for (int i = 0; i < menu.slots.size(); i++) {
                if (menu.slots.get(i).container != player.getInventory()) screen.getMenu().slots.get(i).set(menu.slots.get(i).getItem().copy());
            }
        }
    }

    /** Draws the open screen and the HUD, and prints the strings drawn. */
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        if (mc.screen != null) mc.screen.m_88315_(graphics, 0, 0, 0);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        graphics.strings.forEach(s -> System.out.println("  \"" + s.text() + "\" at " + s.x() + "," + s.y()));
        return graphics;
    }

    public List<String> tooltip(ItemStack stack) {
        List<Component> tooltip = new ArrayList<>();
        stack.getItem().m_7373_(stack, level, tooltip, TooltipFlag.NORMAL);
        return tooltip.stream().map(Component::getString).toList();
    }

    private void inv() {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty()) continue;
            System.out.println("  " + (i == 36 ? "offhand" : i == player.getInventory().selected ? i + "*" : i) + ": " + stack
                    + tooltip(stack).stream().map(t -> " | " + t).reduce("", String::concat));
        }
    }

    /** Chat lines, then what changed: blocks set by kind, drops, particles and sounds by kind, the screen. */
    private void report(int entitiesBefore, Screen screenBefore) {
        player.messages.forEach(m -> System.out.println("  chat: " + m));
        player.messages.clear();
        List<String> changes = new ArrayList<>();
        if (!level.blocksSet.isEmpty()) changes.add("blocks set " + level.blocksSet);
        List<Entity> added = level.entities.subList(entitiesBefore, level.entities.size());
        if (!added.isEmpty()) changes.add("drops " + added.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList());
        if (!level.particles.isEmpty()) changes.add("particles " + level.particles);
        if (!level.sounds.isEmpty()) changes.add("sounds " + level.sounds);
        if (mc.screen != screenBefore) changes.add(mc.screen == null ? "screen closed" : "screen " + mc.screen.getClass().getSimpleName() + " open");
        if (!changes.isEmpty()) System.out.println("  changed: " + String.join("; ", changes));
        level.blocksSet.clear();
        level.particles.clear();
        level.sounds.clear();
    }
}
