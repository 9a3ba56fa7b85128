// Replacement for Brigadier's dispatcher: parses a command line word by word down the tree, runs it, suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = parseChild(root, reader, context);
        while (reader.canRead()) {
            if (reader.peek() != ' ') {
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position "
                        + reader.getCursor());
            }
            reader.skip();
            node = parseChild(node, reader, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command at position " + reader.getCursor());
        }
        return node.getCommand().run(context);
    }

    /** What may follow the input, for the last word typed (empty after a space). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        while (true) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> next;
            try {
                next = parseChild(node, reader, context);
            } catch (CommandSyntaxException e) {
                next = null;
            }
            if (next == null || !reader.canRead() || reader.peek() != ' ') {
                List<String> found = new ArrayList<>();
                for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                    if (child.getRequirement().test(source)) {
                        found.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
                    }
                }
                return CompletableFuture.completedFuture(new Suggestions(found));
            }
            reader.skip();
            node = next;
        }
    }

    /** The first child that the text at the cursor is for; a child whose requirement fails is not there. */
    private ArgumentBuilder<S, ?> parseChild(ArgumentBuilder<S, ?> node, StringReader reader, CommandContext<S> context)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(context.getSource())) {
                continue;
            }
            try {
                // The first child that parses wins, even if trailing text follows. Brigadier tries
                // every child, counts a missing space after one as that child's error and keeps
                // the best parse.
                if (child.parse(reader, context)) {
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        if (error != null) {
            // Brigadier rethrows a child's error only when exactly one child failed; here the last
            // error is thrown.
            throw error;
        }
        throw new CommandSyntaxException((node == root ? "Unknown command" : "Incorrect argument for command")
                + " at position " + start);
    }
}
