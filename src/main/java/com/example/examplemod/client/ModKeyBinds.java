/*
 * Defines the mod's two key mappings in one controls category, defaulting to R and G; ExampleMod
 * registers both.
 */
package com.example.examplemod.client;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class ModKeyBinds {
    /**
     * Translation key for the category heading in the controls screen.
     */
    public static final String CATEGORY = "key.categories.examplemod";

    public static final KeyMapping DRAW_CIRCLE_KEY =
            new KeyMapping("key.examplemod.draw_circle", GLFW.GLFW_KEY_R, CATEGORY);
    public static final KeyMapping ALCHEMY_GLOVE_KEY =
            new KeyMapping("key.examplemod.alchemy_glove", GLFW.GLFW_KEY_G, CATEGORY);
}
