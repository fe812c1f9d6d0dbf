// Stand-in for Catnip's LangBuilder.
package net.createmod.catnip.lang;

import java.util.*;

import net.minecraft.network.chat.*;

public class LangBuilder {
    private final Component line = Component.literal("    ");

    public LangBuilder(String namespace) {}

    public LangBuilder add(Component component) {
        line.append(component);
        return this;
    }

    public void forGoggles(List<? super Component> tooltip) { tooltip.add(line); }
}
