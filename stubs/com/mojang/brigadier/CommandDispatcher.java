// Stand-in for the Minecraft host: brigadier dispatcher walking the registered builders.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public CommandDispatcher() {
    }

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String token : input.split(" ")) {
            node = match(children, token, arguments, source);
            if (node == null) {
                break;
            }
            children = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Literals first, then the first argument child, of those the source may use; an argument parse
    // failure propagates.
    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String token,
            Map<String, Object> arguments, S source) throws CommandSyntaxException {
        children = children.stream().filter(child -> child.getRequirement().test(source)).toList();
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder && child.getName().equals(token)) {
                return child;
            }
        }
        // Unlike Brigadier, which tries every argument child that could follow and keeps the best
        // parse, this stub tries only the first argument child.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof RequiredArgumentBuilder<?, ?> arg) {
                arguments.put(child.getName(), arg.getType().parse(token));
                return child;
            }
        }
        return null;
    }
}
