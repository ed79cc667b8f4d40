// Stand-in for the Minecraft host: the player, with inventory, hands, sneaking, a look direction, chat and an open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    /**
     * Starts as null here, while Minecraft's player always has a menu, its own inventory menu when
     * nothing else is open.
     */
    public AbstractContainerMenu containerMenu;
    public final List<Component> messages = new ArrayList<>();
    private boolean shiftKeyDown;
    private Vec3 look = new Vec3(0, 0, 1);

    public Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public ItemStack getOffhandItem() { return inventory.getItem(36); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 36, stack);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public void sendSystemMessage(Component message) { messages.add(message); }

    /**
     * Eye height stays 1.62 while sneaking, whereas Minecraft lowers it for a crouching player.
     */
    @Override
    public Vec3 getEyePosition() { return position().add(0, 1.62, 0); }

    @Override
    public Vec3 getLookAngle() { return look; }

    /** Turns the player to look at a point. */
    public void lookAt(Vec3 target) { look = target.subtract(getEyePosition()).normalize(); }

    /**
     * randomly is ignored and the entity gets no throw motion or pickup delay, unlike Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity entity = new ItemEntity(level, getX(), getEyePosition().y - 0.3, getZ(), stack.copy());
        level.addFreshEntity(entity);
        stack.setCount(0);
        return entity;
    }

    /** Closes the open menu on the server and its screen on the client. */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }

    public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { setItemInHand(hand, stack); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    public ItemStack m_21206_() { return getOffhandItem(); }
    public boolean m_6144_() { return isShiftKeyDown(); }
    public void m_213846_(Component message) { sendSystemMessage(message); }
}
