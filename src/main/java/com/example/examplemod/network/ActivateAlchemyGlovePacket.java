/*
 * Handles, on the server, a packet with no payload that fires the alchemy glove held by the
 * sending player. handle finds the glove, with the main hand taking priority, and requires a
 * circle item in ALCHEMY_SLOT. It then sums the energy in slots 1 to 9, pays the mode's cost from
 * philosopher stones first and plain items second, and writes the slots back. Only after that, and
 * only when the circle id is "fire", does it run the effect for mode 1, 2 or 3. Mode 1 aims with
 * raycastEntities and rayIntersectsAABB, mode 2 uses isFlammable and isFlammableItem along a beam,
 * and mode 3 queues timed tasks on TickScheduler that all use the level and position captured at
 * activation.
 */
package com.example.examplemod.network;

import com.example.examplemod.AlchemyCircleItem;
import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.item.AlchemyGloveItem;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.menu.AlchemyGloveMenu;
import com.example.examplemod.util.ItemValueManager;
import com.example.examplemod.util.TickScheduler;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no fields, so the packet is only a trigger; every input comes from the sending player's held
 * items and the glove's inventory on the server.
 */
public class ActivateAlchemyGlovePacket {

    /**
     * Decoding constructor that reads nothing, matching encode, which writes nothing, so both
     * sides agree on an empty body.
     */
    public ActivateAlchemyGlovePacket(FriendlyByteBuf buffer) {
    }

    public ActivateAlchemyGlovePacket() {
    }

    public void encode(FriendlyByteBuf buffer) {
    }

    /**
     * The work goes onto the context's queue as one lambda. Every early return inside it happens
     * before a slot is edited, so a refusal leaves the glove and its inventory unchanged.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // A null sender means no server player is attached to the packet, and nothing runs.
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack mainHand = player.m_21205_();
            ItemStack offHand = player.m_21206_();
            ItemStack glove = ItemStack.f_41583_;

            // The stack stored as mainHand is checked first, so with gloves in both hands only
            // that one is read and charged.
            if (!mainHand.m_41619_() && mainHand.m_41720_() instanceof AlchemyGloveItem) {
                glove = mainHand;
            } else if (!offHand.m_41619_() && offHand.m_41720_() instanceof AlchemyGloveItem) {
                glove = offHand;
            }

            // glove keeps its starting value when neither hand holds an AlchemyGloveItem, and this
            // check then stops the handler.
            if (glove.m_41619_()) return;

            AlchemyGloveItem gloveItem = (AlchemyGloveItem) glove.m_41720_();
            ItemStackHandler handler = gloveItem.getInventory(glove);

            int gloveMode = gloveItem.getMode(glove);
            // Cost per mode: mode 2 costs 500 and mode 3 costs 1000, while mode 1 and any other
            // value fall to the default of 100.
            int requiredEnergy = switch (gloveMode) {
                case 2 -> 500;
                case 3 -> 1000;
                default -> 100;
            };

            // The circle lives in ALCHEMY_SLOT. Fuel is read from slots 1 to 9 and stored at array
            // index slot minus one.
            ItemStack circleStack = handler.getStackInSlot(AlchemyGloveMenu.ALCHEMY_SLOT);
            if (circleStack.m_41619_() || !(circleStack.m_41720_() instanceof AlchemyCircleItem)) {
                player.m_213846_(Component.m_237113_("Нужен алхимический круг!").m_130940_(ChatFormatting.RED));
                return;
            }

            AlchemyCircleItem circle = (AlchemyCircleItem) circleStack.m_41720_();
            // circleId is compared with "fire" by the cooldown check and by each effect branch.
            String circleId = circle.getCircleId();

            // Проверяем кулдаун
            // The mode-3 cooldown is checked before anything is paid, so a refused cylinder costs nothing.
            if (gloveMode == 3 && "fire".equals(circleId) && gloveItem.isOnCooldown(glove)) {
                // The message uses integer division by 20, so a remaining value of 59 is shown as
                // 2.
                long cooldownLeft = gloveItem.getRemainingCooldown(glove);
                player.m_213846_(
                    Component.m_237113_("Перчатка перезаряжается! Осталось: " + (cooldownLeft / 20) + " сек")
                        .m_130940_(ChatFormatting.RED));
                return;
            }

            // Per-slot snapshot used by the payment passes. A stone slot fills stoneEnergy, and
            // any other slot fills singleItemValue and itemCount. The entry a slot does not use
            // stays 0, which sorts that slot last in the other pass and fails its > 0 test.
            int[] stoneEnergy = new int[9];
            int[] singleItemValue = new int[9];
            int[] itemCount = new int[9];
            boolean[] isStone = new boolean[9];
            int totalEnergy = 0;

            for (int i = 1; i <= 9; i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    if (stack.m_41720_() instanceof PhilosopherStoneItem) {
                        isStone[i - 1] = true;
                        stoneEnergy[i - 1] = PhilosopherStoneItem.getEnergy(stack);
                        totalEnergy += stoneEnergy[i - 1];
                    } else {
                        isStone[i - 1] = false;
                        singleItemValue[i - 1] = ItemValueManager.getSingleValue(stack);
                        itemCount[i - 1] = stack.m_41613_();
                        // The affordability total uses ItemValueManager.getValue for the whole
                        // stack, while the payment below spends getSingleValue per item against
                        // itemCount.
                        totalEnergy += ItemValueManager.getValue(stack);
                    }
                }
            }

            // This refusal comes before any slot is changed, so nothing is spent when the sum
            // falls short.
            if (totalEnergy < requiredEnergy) {
                player.m_213846_(
                        Component.m_237113_("Недостаточно энергии! Нужно: " + requiredEnergy + ", есть: " + totalEnergy)
                                .m_130940_(ChatFormatting.RED));
                return;
            }

            // Pass 0 drains stones and pass 1 spends items. The loop condition stops as soon as
            // remainingEnergy reaches zero or below, so pass 1 is skipped when the stones cover
            // the cost.
            int remainingEnergy = requiredEnergy;
            for (int pass = 0; pass < 2 && remainingEnergy > 0; pass++) {
                if (pass == 0) {
                    Integer[] sortedStones = new Integer[9];
                    for (int i = 0; i < 9; i++) sortedStones[i] = i;
                    // Bubble sort of slot indices by stone energy, highest first. It swaps only on
                    // strict less-than, so slots with equal energy keep their slot order.
                    for (int i = 0; i < 8; i++) {
                        for (int j = 0; j < 9 - i - 1; j++) {
                            if (stoneEnergy[sortedStones[j]] < stoneEnergy[sortedStones[j + 1]]) {
                                int temp = sortedStones[j];
                                sortedStones[j] = sortedStones[j + 1];
                                sortedStones[j + 1] = temp;
                            }
                        }
                    }
                    for (int idx : sortedStones) {
                        if (remainingEnergy <= 0) break;
                        if (isStone[idx] && stoneEnergy[idx] > 0) {
                            // Takes as much as needed from each stone, fullest first. For example,
                            // a cost of 500 with stones holding 300 and 150 drains both completely
                            // and leaves 50 for pass 1.
                            int used = Math.min(stoneEnergy[idx], remainingEnergy);
                            stoneEnergy[idx] -= used;
                            remainingEnergy -= used;
                        }
                    }
                } else {
                    Integer[] sortedItems = new Integer[9];
                    for (int i = 0; i < 9; i++) sortedItems[i] = i;
                    // Same descending sort, this time by single-item value, so the most valuable
                    // items are spent first.
                    for (int i = 0; i < 8; i++) {
                        for (int j = 0; j < 9 - i - 1; j++) {
                            if (singleItemValue[sortedItems[j]] < singleItemValue[sortedItems[j + 1]]) {
                                int temp = sortedItems[j];
                                sortedItems[j] = sortedItems[j + 1];
                                sortedItems[j + 1] = temp;
                            }
                        }
                    }
                    for (int idx : sortedItems) {
                        if (remainingEnergy <= 0) break;
                        if (!isStone[idx] && singleItemValue[idx] > 0) {
                            int itemValue = singleItemValue[idx];
                            // Ceiling division. Continuing the example, 50 left and an item value
                            // of 64 needs (50 + 63) / 64 = 1 item, which leaves remainingEnergy at
                            // -14; the surplus is not returned anywhere.
                            int itemsNeeded = (remainingEnergy + itemValue - 1) / itemValue;
                            // When a stack holds fewer items than itemsNeeded, all of it is used
                            // and the rest of the cost moves on to the next lower-valued slot.
                            int actuallyUsed = Math.min(itemsNeeded, itemCount[idx]);
                            itemCount[idx] -= actuallyUsed;
                            remainingEnergy -= actuallyUsed * itemValue;
                        }
                    }
                }
            }

            // Writes the computed amounts back through handler for slots 1 to 9, skipping any slot
            // that is empty now.
            for (int i = 0; i < 9; i++) {
                int slotIndex = i + 1;
                ItemStack original = handler.getStackInSlot(slotIndex);
                if (original.m_41619_()) continue;

                if (isStone[i]) {
                    // A stone drained to 0 is cleared from its slot. A partly used stone is
                    // replaced by a stack from m_41777_ with the new energy set on it.
                    if (stoneEnergy[i] <= 0) {
                        handler.setStackInSlot(slotIndex, ItemStack.f_41583_);
                    } else {
                        ItemStack updated = original.m_41777_();
                        PhilosopherStoneItem.setEnergy(updated, stoneEnergy[i]);
                        handler.setStackInSlot(slotIndex, updated);
                    }
                } else {
                    if (itemCount[i] <= 0) {
                        handler.setStackInSlot(slotIndex, ItemStack.f_41583_);
                    } else if (itemCount[i] != original.m_41613_()) {
                        ItemStack updated = original.m_41777_();
                        updated.m_41764_(itemCount[i]);
                        handler.setStackInSlot(slotIndex, updated);
                    }
                }
            }
            // Payment is committed to the glove here, before any effect runs. An effect task that
            // later aborts because the player left therefore gives nothing back.
            gloveItem.saveInventory(glove, handler);

            // ===== РЕЖИМ 1: ОГНЕННЫЙ ВЗРЫВ В ТОЧКЕ ВЗГЛЯДА =====
            if (gloveMode == 1 && "fire".equals(circleId)) {
                // Mode 1 aims at a point no more than 10 blocks along the player's look direction
                // and applies burn, pull and damage there.
                ServerLevel level = (ServerLevel) player.m_9236_();
                
                // Находим цель взгляда (блок или сущность)
                Vec3 start = player.m_146892_();
                Vec3 look = player.m_20154_();
                // end is the fallback target: 10 blocks from the eye position along the look
                // vector.
                Vec3 end = start.m_82549_(look.m_82490_(10.0));
                
                // Проверка дальности 10 блоков
                HitResult hitResult = player.m_19907_(10.0, 0.0f, false);
                
                Vec3 targetPos;
                // Entities are searched up to the block looked at, so one in front of it is the target.
                EntityHitResult entityResult = raycastEntities(level, player, start, hitResult.getLocation());
                // Target choice: an entity found by raycastEntities wins. Otherwise a block hit
                // gives the centre of the position derived from the hit block and its hit
                // direction. Otherwise the point in the air, end, is used.
                if (entityResult == null && hitResult.m_6662_() == HitResult.Type.BLOCK) {
                    // Цель - блок
                    BlockHitResult blockResult = (BlockHitResult) hitResult;
                    targetPos = Vec3.m_82512_(blockResult.m_82425_().m_121945_(blockResult.m_82434_()));
                } else {
                    // Проверяем сущности
                    if (entityResult != null) {
                        targetPos = entityResult.m_82450_();
                    } else {
                        // Цель - точка в воздухе на расстоянии 10 блоков
                        targetPos = end;
                    }
                }
                
                // Создаем небольшой взрыв с радиусом 2.5 блока
                double explosionRadius = 2.5;
                // The query box is a cube extending 2.5 blocks each way rather than a sphere, so
                // an entity near a corner, up to about 4.3 blocks from targetPos, is still
                // affected.
                AABB explosionAABB = new AABB(targetPos, targetPos).m_82400_(explosionRadius);
                List<LivingEntity> affected = level.m_45976_(LivingEntity.class, explosionAABB);
                
                for (LivingEntity entity : affected) {
                    if (entity == player) continue;
                    
                    // Поджигаем
                    entity.m_20254_(3);
                    
                    // Смещаем к центру взрыва
                    Vec3 diff = targetPos.m_82546_(entity.m_20182_()).m_82541_().m_82490_(0.5);
                    // Adds a vector of length 0.5 pointing from the entity toward targetPos to its
                    // motion, pulling victims inward. f_19864_ is set after each such motion
                    // change here and in the other modes.
                    entity.m_20256_(entity.m_20184_().m_82549_(diff));
                    entity.f_19864_ = true;
                    
                    // Урон (средний)
                    entity.m_6469_(level.m_269111_().m_269093_(null), 5.0f);
                }
                
                // Превращаем блоки в зоне в огонь (максимум 3x3x3)
                BlockPos centerPos = BlockPos.containing(targetPos);
                // Checks the 27 positions of the 3x3x3 cube around the block containing targetPos.
                // A position is set to the default state of Blocks.f_50083_ only when m_46859_
                // passes there or it already holds that block.
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            BlockPos firePos = centerPos.m_7918_(x, y, z);
                            if (level.m_46859_(firePos) || level.m_8055_(firePos).m_60713_(Blocks.f_50083_)) {
                                level.m_46597_(firePos, Blocks.f_50083_.m_49966_());
                            }
                        }
                    }
                }
                
                // Частицы взрыва
                for (int i = 0; i < 80; i++) {
                    // Each of the 80 rounds spawns two particles at random offsets, within ±2.5
                    // blocks of targetPos for the first and ±2.0 for the second, with a count of 0
                    // and a speed argument.
                    level.m_8767_(ParticleTypes.f_123744_,
                        targetPos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 5.0,
                        targetPos.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 5.0,
                        targetPos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 5.0,
                        0, 0, 0, 0, 0.2);
                    level.m_8767_(ParticleTypes.f_123756_,
                        targetPos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 4.0,
                        targetPos.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 4.0,
                        targetPos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 4.0,
                        0, 0, 0, 0, 0.08);
                }
            }
            
            // ===== РЕЖИМ 2: ОГНЕННЫЙ ЛУЧ =====
            else if (gloveMode == 2 && "fire".equals(circleId)) {
                // Огненный луч с дальностью 25 блоков
                ServerLevel level = (ServerLevel) player.m_9236_();
                // Mode 2 traces a beam 25 blocks long from the eye position along the look vector.
                Vec3 startPos = player.m_146892_();
                Vec3 lookDir = player.m_20154_();
                
                // Дальность действия
                double maxDistance = 25.0;
                Vec3 endPos = startPos.m_82549_(lookDir.m_82490_(maxDistance));
                
                // Область вдоль луча
                AABB beamArea = new AABB(startPos, endPos).m_82400_(0.5);
                // The search box spans the beam's start and end, grown by 0.5. It is only a coarse
                // filter; the exact distance-to-line test follows.
                List<LivingEntity> affected = level.m_45976_(LivingEntity.class, beamArea);
                
                for (LivingEntity entity : affected) {
                    if (entity == player) continue;
                    
                    // Проверяем, находится ли сущность на линии взгляда
                    Vec3 entityPos = entity.m_146892_();
                    Vec3 toEntity = entityPos.m_82546_(startPos);
                    // Dot product with the unit look vector gives how far along the beam the
                    // entity's eye position lies.
                    double distanceAlongLook = toEntity.m_82526_(lookDir.m_82541_());
                    
                    // Игнорируем сущности за спиной или слишком далеко
                    if (distanceAlongLook < 0 || distanceAlongLook > maxDistance) continue;
                    
                    // Проверяем расстояние от луча
                    Vec3 closestPointOnRay = startPos.m_82549_(lookDir.m_82541_().m_82490_(distanceAlongLook));
                    // Distance from the beam line. Example: an eye 10 blocks ahead and 1 block to
                    // the side projects to 10, its closest beam point is 10 blocks out, and 1 <
                    // 1.5, so the entity is hit.
                    double distanceFromRay = entityPos.m_82554_(closestPointOnRay);
                    
                    // Радиус попадания
                    double hitRadius = 1.5;
                    
                    if (distanceFromRay < hitRadius) {
                        // Попадание лучом огня!
                        entity.m_20254_(3);
                        
                        // Adds the unit look vector to the victim's motion, pushing it along the
                        // beam.
                        Vec3 diff = lookDir.m_82541_().m_82490_(1.0);
                        entity.m_20256_(entity.m_20184_().m_82549_(diff));
                        entity.f_19864_ = true;
                        entity.m_6469_(level.m_269111_().m_269549_(), 3.0f);
                    }
                }
                
                // Визуальные эффекты - след огня
                for (int i = 0; i <= 50; i++) {
                    // i runs from 0 to 50 in steps of 0.5 blocks, so 51 sample points cover the
                    // beam from 0 to 25 blocks.
                    double distance = i * 0.5;
                    
                    Vec3 pos = startPos.m_82549_(lookDir.m_82541_().m_82490_(distance));
                    level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.1, 0.1, 0.1, 0.02);
                    
                    // Поджигаем легковоспламеняющиеся блоки на пути
                    BlockPos blockPos = BlockPos.containing(pos);
                    BlockState state = level.m_8055_(blockPos);
                    // The block containing each sample point is replaced whenever isFlammable
                    // accepts its state.
                    if (isFlammable(state)) {
                        level.m_46597_(blockPos, Blocks.f_50083_.m_49966_());
                    }
                    
                    // Уничтожаем первый найденный предмет на пути, если он горючий
                    AABB itemAABB = new AABB(pos, pos).m_82400_(0.5);
                    // Only the first ItemEntity returned for the 1-block cube around the sample
                    // point is examined. Others in that cube are not examined at this point,
                    // though a neighbouring sample may still reach them.
                    ItemEntity itemEntity = null;
                    for (Entity found : level.m_45976_(Entity.class, itemAABB)) {
                        if (found instanceof ItemEntity) {
                            itemEntity = (ItemEntity) found;
                            break;
                        }
                    }
                    if (itemEntity != null) {
                        ItemStack itemStack = itemEntity.m_32055_();
                        if (isFlammableItem(itemStack)) {
                            itemEntity.m_146870_();
                        }
                    }
                }
            }
            
            // ===== РЕЖИМ 3: ОГНЕННЫЙ ЦИЛИНДР ВОКРУГ ИГРОКА =====
            else if (gloveMode == 3 && "fire".equals(circleId)) {
                // Устанавливаем кулдаун
                gloveItem.setCooldown(glove, 10000L);
                
                // Mode 3 centres on playerPos, which is fixed at activation. Every later task uses
                // that point, so the cylinder stays where it started even if the player walks
                // away.
                ServerLevel level = (ServerLevel) player.m_9236_();
                Vec3 playerPos = player.m_20182_();  // Центр цилиндра - позиция игрока в момент активации
                
                // Applies MobEffects.f_19604_ to the player for 60 ticks at amplifier 0, with both
                // flags false.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));
                
                // Настраиваем параметры анимации
                int startTick = level.m_7654_().m_129921_();
                int expansionPhaseTicks = 40;  // Время расширения
                int totalDurationTicks = 100;
                
                int initialRadius = 2;
                int maxRadius = 35;
                double rotationSpeed = 0.5;
                int cylinderHeight = 50;  // Фиксированная высота 50 блоков
                
                // Планируем все тики анимации
                for (int i = 0; i < totalDurationTicks; i++) {
                    int scheduledTick = startTick + i;
                    
                    // Radius trace: i = 0 gives 2, i = 20 gives 2 + (int)(33 * 0.5) = 18, and i =
                    // 40 gives 35. Every later tick uses maxRadius, 35.
                    float expansionProgress = i / (float) expansionPhaseTicks;
                    int currentRadius;
                    
                    if (i <= expansionPhaseTicks) {
                        // Фаза расширения
                        currentRadius = initialRadius + (int)((maxRadius - initialRadius) * expansionProgress);
                    } else {
                        // Фаза постоянного размера - полный цилиндр радиусом 35 блоков
                        currentRadius = maxRadius;
                    }
                    
                    // A final copy so the lambda captures this tick's radius.
                    final int finalRadius = currentRadius;
                    
                    TickScheduler.schedule(new TickTask(scheduledTick, () -> {
                        // Прерываем, если игрок удалён или сменил мир
                        if (player.m_213877_() || player.m_9236_() != level) {
                            return;
                        }
                        
                        // Угол вращения зависит от тика сервера
                        double finalAngle = scheduledTick * rotationSpeed;
                        
                        // Вращающиеся частицы по всему цилиндру
                        for (int p = 0; p < 60; p++) {
                            // Spreads 60 points evenly, 2π/60 apart, on a circle of finalRadius
                            // around playerPos. Each point gets a random height within ±25 of
                            // playerPos.
                            double angleOffset = finalAngle + p * Math.PI * 2.0 / 60.0;
                            // Случайное распределение частиц по высоте цилиндра
                            double y = (level.f_46441_.m_188500_() - 0.5) * cylinderHeight;
                            double particleX = playerPos.f_82479_ + Math.cos(angleOffset) * finalRadius;
                            double particleZ = playerPos.f_82481_ + Math.sin(angleOffset) * finalRadius;
                            double particleY = playerPos.f_82480_ + y;
                            
                            level.m_8767_(ParticleTypes.f_123744_,
                                particleX, particleY, particleZ,
                                1, 0.2, 0.3, 0.2, 0.03);
                            level.m_8767_(ParticleTypes.f_123762_,
                                particleX, particleY, particleZ,
                                1, 0.15, 0.25, 0.15, 0.02);
                        }
                        
                        // Поджигание в радиусе
                        AABB sphere = new AABB(playerPos, playerPos).m_82400_(finalRadius);
                        // The cube query is narrowed to a sphere by comparing m_20238_ against
                        // finalRadius squared, so only entities within finalRadius of playerPos
                        // are affected.
                        List<LivingEntity> affected = level.m_45976_(LivingEntity.class, sphere);
                        for (LivingEntity entity : affected) {
                            if (entity == player) continue;
                            double distance = entity.m_20238_(playerPos);
                            if (distance > finalRadius * finalRadius) continue;
                            
                            // Все в радиусе останавливаются и горят
                            entity.m_20256_(Vec3.f_82478_);  // Полная остановка скорости
                            // Each affected entity has its motion set to zero and receives
                            // m_20254_(30) on every tick it stays inside.
                            entity.f_19864_ = true;
                            entity.m_20254_(30);
                            // Damage applies only on ticks divisible by 10. Any 100 consecutive
                            // ticks contain exactly 10 such ticks, so a victim takes at most 10
                            // hits of 5.
                            if (scheduledTick % 10 == 0) {
                                entity.m_6469_(level.m_269111_().m_269063_(), 5.0f);
                            }
                        }
                    }));
                    
                    // На последнем тике расширения - преобразуем блоки в радиусе 35
                    if (i == expansionPhaseTicks) {
                        // A second task, stamped startTick + 40 and queued after that tick's
                        // animation task, reshapes the blocks once, at full radius.
                        TickScheduler.schedule(new TickTask(scheduledTick, () -> {
                            // Прерываем, если игрок удалён или сменил мир
                            if (player.m_213877_() || player.m_9236_() != level) {
                                return;
                            }
                            
                            int radius = maxRadius;
                            // Scans the 71x71x71 cube around the block containing playerPos and
                            // keeps offsets within radius 35. That is roughly 180,000 positions,
                            // all handled inside this one task.
                            for (int x = -radius; x <= radius; x++) {
                                for (int y = -radius; y <= radius; y++) {
                                    for (int z = -radius; z <= radius; z++) {
                                        if (x*x + y*y + z*z <= radius*radius) {
                                            BlockPos firePos = BlockPos.containing(playerPos).offset(x, y, z);
                                            BlockState state = level.m_8055_(firePos);
                                            // Air states are skipped, and so is Blocks.f_50080_,
                                            // which is never replaced.
                                            if (state.m_60795_() || state.m_60713_(Blocks.f_50080_)) continue;
                                            
                                            // Если блок - мел, превращаем в адский мел
                                            if (state.m_60713_(ModBlocks.ALCHEMY_CHALK.get())) {
                                                // ALCHEMY_CHALK turns into ALCHEMY_NEZER_CHALK, and
                                                // blocks that are already ALCHEMY_NEZER_CHALK are
                                                // left as they are.
                                                level.m_46597_(firePos, ModBlocks.ALCHEMY_NEZER_CHALK.get().m_49966_());
                                                continue;
                                            }
                                            // Если блок не адский мел, заменяем его случайным образом
                                            if (!state.m_60713_(ModBlocks.ALCHEMY_NEZER_CHALK.get())) {
                                                // One roll per block: below 0.3 (30%) it becomes
                                                // f_50450_, from 0.3 to 0.8 (50%) it becomes
                                                // f_50730_, and in the remaining 20% it stays
                                                // unchanged.
                                                double roll = level.f_46441_.m_188500_();
                                                if (roll < 0.3) {
                                                    level.m_46597_(firePos, Blocks.f_50450_.m_49966_());
                                                } else if (roll < 0.8) {
                                                    level.m_46597_(firePos, Blocks.f_50730_.m_49966_());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }));
                    }
                }
            }
        });
        // Runs right after queueing, outside the lambda, so the packet is marked handled before
        // the queued work runs.
        context.setPacketHandled(true);
    }
    
    // Вспомогательный метод для рейкаста по сущностям
    private static EntityHitResult raycastEntities(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 end) {
        // rayVec is the unit direction toward end. Because of that, the t values returned by
        // rayIntersectsAABB are distances in blocks.
        Vec3 rayVec = end.m_82546_(start).m_82541_();
        double maxDist = start.m_82554_(end);
        EntityHitResult closestHit = null;
        // Starting from the full ray length keeps only hits before the end of the ray.
        double closestDist = maxDist;
        
        // The broad search box covers the segment grown by 1. Each candidate's own box is then
        // grown by 0.3 for the exact test.
        AABB searchBox = new AABB(start, end).m_82400_(1.0);
        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, searchBox);
        
        for (LivingEntity entity : entities) {
            if (entity == player) continue;
            
            AABB entityBox = entity.m_20191_().m_82400_(0.3);
            Vec3 intersection = rayIntersectsAABB(start, rayVec, entityBox);
            if (intersection != null) {
                double dist = start.m_82554_(intersection);
                // Keeps the nearest intersection, so an entity standing behind another one along
                // the ray is ignored.
                if (dist < closestDist) {
                    closestDist = dist;
                    closestHit = new EntityHitResult(entity, intersection);
                }
            }
        }
        
        return closestHit;
    }
    
    // Вспомогательный метод для проверки пересечения луча с AABB
    private static Vec3 rayIntersectsAABB(Vec3 rayOrigin, Vec3 rayDir, AABB box) {
        // Slab method: t is where the ray crosses the box's two x planes. A zero direction
        // component divides to infinities, which leave that axis unconstrained when the origin
        // lies strictly between its planes.
        double tmin = (box.f_82288_ - rayOrigin.f_82479_) / rayDir.f_82479_;
        double tmax = (box.f_82291_ - rayOrigin.f_82479_) / rayDir.f_82479_;
        
        // Swaps the values so that tmin is the entry plane even when the ray points in the
        // negative direction.
        if (tmin > tmax) { double temp = tmin; tmin = tmax; tmax = temp; }
        
        double tymin = (box.f_82289_ - rayOrigin.f_82480_) / rayDir.f_82480_;
        double tymax = (box.f_82292_ - rayOrigin.f_82480_) / rayDir.f_82480_;
        
        if (tymin > tymax) { double temp = tymin; tymin = tymax; tymax = temp; }
        
        // If the x and y intervals do not overlap, the ray misses the box.
        if (tmin > tymax || tymin > tmax) return null;
        
        if (tymin > tmin) tmin = tymin;
        if (tymax < tmax) tmax = tymax;
        
        double tzmin = (box.f_82290_ - rayOrigin.f_82481_) / rayDir.f_82481_;
        double tzmax = (box.f_82293_ - rayOrigin.f_82481_) / rayDir.f_82481_;
        
        if (tzmin > tzmax) { double temp = tzmin; tzmin = tzmax; tzmax = temp; }
        
        if (tmin > tzmax || tzmin > tmax) return null;
        
        if (tzmin > tmin) tmin = tzmin;
        if (tzmax < tmax) tmax = tzmax;
        
        // A negative tmin means the origin is inside the box, so the exit point tmax is used; if
        // both are negative, the box is behind the ray. Example: origin (0,0,0), direction (1,0,0)
        // and a box from x 2 to 3 spanning y and z from -1 to 1 give tmin 2 and return (2,0,0).
        if (tmin < 0) tmin = tmax;
        if (tmin < 0) return null;
        
        return rayOrigin.m_82549_(rayDir.m_82490_(tmin));
    }
    
    // Вспомогательный метод для проверки горючести блока
    private static boolean isFlammable(BlockState state) {
        // Air is rejected before the list is checked.
        if (state.m_60795_()) return false;
        
        // True when the state's block matches any of the fixed Blocks constants listed; anything
        // else is treated as not flammable.
        return state.m_60713_(Blocks.f_50335_) ||
               state.m_60713_(Blocks.f_50078_) ||
               state.m_60713_(Blocks.f_50577_) ||
               state.m_60713_(Blocks.f_50077_) ||
               state.m_60713_(Blocks.f_50705_) ||
               state.m_60713_(Blocks.f_50741_) ||
               state.m_60713_(Blocks.f_50742_) ||
               state.m_60713_(Blocks.f_50743_) ||
               state.m_60713_(Blocks.f_50744_) ||
               state.m_60713_(Blocks.f_271304_) ||
               state.m_60713_(Blocks.f_220865_) ||
               state.m_60713_(Blocks.f_244477_) ||
               state.m_60713_(Blocks.f_50655_) ||
               state.m_60713_(Blocks.f_50656_) ||
               state.m_60713_(Blocks.f_49999_) ||
               state.m_60713_(Blocks.f_50000_) ||
               state.m_60713_(Blocks.f_50001_) ||
               state.m_60713_(Blocks.f_50002_) ||
               state.m_60713_(Blocks.f_50003_) ||
               state.m_60713_(Blocks.f_271170_) ||
               state.m_60713_(Blocks.f_220832_) ||
               state.m_60713_(Blocks.f_50695_) ||
               state.m_60713_(Blocks.f_50686_) ||
               state.m_60713_(Blocks.f_50440_) ||
               state.m_60713_(Blocks.f_152481_) ||
               state.m_60713_(Blocks.f_50093_) ||
               state.m_60713_(Blocks.f_50034_) ||
               state.m_60713_(Blocks.f_50359_) ||
               state.m_60713_(Blocks.f_50035_) ||
               state.m_60713_(Blocks.f_50360_) ||
               state.m_60713_(Blocks.f_50036_) ||
               state.m_60713_(Blocks.f_50335_) ||
               state.m_60713_(Blocks.f_50130_) ||
               state.m_60713_(Blocks.f_50571_) ||
               state.m_60713_(Blocks.f_50570_) ||
               state.m_60713_(Blocks.f_271115_) ||
               state.m_60713_(Blocks.f_50050_) ||
               state.m_60713_(Blocks.f_50051_) ||
               state.m_60713_(Blocks.f_50052_) ||
               state.m_60713_(Blocks.f_50053_) ||
               state.m_60713_(Blocks.f_50054_) ||
               state.m_60713_(Blocks.f_220838_) ||
               state.m_60713_(Blocks.f_152470_) ||
               state.m_60713_(Blocks.f_152471_) ||
               state.m_60713_(Blocks.f_50200_) ||
               state.m_60713_(Blocks.f_50691_) ||
               state.m_60713_(Blocks.f_50700_) ||
               state.m_60713_(Blocks.f_50701_) ||
               state.m_60713_(Blocks.f_50694_) ||
               state.m_60713_(Blocks.f_50654_) ||
               state.m_60713_(Blocks.f_50693_) ||
               state.m_60713_(Blocks.f_50702_) ||
               state.m_60713_(Blocks.f_50704_) ||
               state.m_60713_(Blocks.f_220855_) ||
               state.m_60713_(Blocks.f_220856_) ||
               state.m_60713_(Blocks.f_50033_) ||
               state.m_60713_(Blocks.f_50191_) ||
               state.m_60713_(Blocks.f_50072_) ||
               state.m_60713_(Blocks.f_50073_) ||
               state.m_60713_(Blocks.f_49998_) ||
               state.m_60713_(Blocks.f_50331_) ||
               state.m_60713_(Blocks.f_49997_) ||
               state.m_60713_(Blocks.f_152505_) ||
               state.m_60713_(Blocks.f_49996_) ||
               state.m_60713_(Blocks.f_49995_) ||
               state.m_60713_(Blocks.f_50089_) ||
               state.m_60713_(Blocks.f_50264_) ||
               state.m_60713_(Blocks.f_50059_) ||
               state.m_60713_(Blocks.f_50173_) ||
               state.m_60713_(Blocks.f_152469_) ||
               state.m_60713_(Blocks.f_152506_) ||
               state.m_60713_(Blocks.f_152468_) ||
               state.m_60713_(Blocks.f_152467_) ||
               state.m_60713_(Blocks.f_152474_) ||
               state.m_60713_(Blocks.f_152479_) ||
               state.m_60713_(Blocks.f_152472_) ||
               state.m_60713_(Blocks.f_152473_);
    }

    // Вспомогательный метод для проверки, является ли предмет легковоспламеняющимся
    private static boolean isFlammableItem(ItemStack stack) {
        // An empty stack never counts as flammable.
        if (stack.m_41619_()) return false;
        
        // Проверяем, является ли блок легковоспламеняющимся
        if (stack.m_41720_() instanceof BlockItem blockItem) {
            // A BlockItem is judged by the default state of its block through isFlammable, so the
            // properties of any particular state play no part.
            BlockState state = blockItem.m_40614_().m_49966_();
            return isFlammable(state);
        }
        
        // Проверяем некоторые конкретные предметы
        return stack.m_41720_() == Items.f_42398_ ||
               stack.m_41720_() == Items.f_42516_ ||
               stack.m_41720_() == Items.f_42517_ ||
               stack.m_41720_() == Items.f_41909_;
    }
}
