package com.example.examplemod;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * The circle ids a player has learned, in learning order.
 */
public class PlayerKnowledge {
    private final Set<String> circles = new LinkedHashSet<>();

    public boolean hasKnowledge(String circleId) {
        return circles.contains(circleId);
    }

    /**
     * Returns false when the id was already known.
     */
    public boolean addKnowledge(String circleId) {
        return circles.add(circleId);
    }

    public Set<String> getKnownCircles() {
        return circles;
    }

    public void saveNBTData(CompoundTag tag) {
        ListTag list = new ListTag();
        for (String circleId : circles) {
            list.add(StringTag.valueOf(circleId));
        }
        tag.put("Circles", list);
    }

    public void loadNBTData(CompoundTag tag) {
        circles.clear();
        // A missing key reads as an empty list.
        ListTag list = tag.getList("Circles", Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            circles.add(list.getString(i));
        }
    }
}
