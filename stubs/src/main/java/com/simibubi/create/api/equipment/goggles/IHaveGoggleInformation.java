// Stand-in for Create's goggles tooltip hook.
package com.simibubi.create.api.equipment.goggles;

import java.util.*;

import net.minecraft.network.chat.*;

public interface IHaveGoggleInformation {
    boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking);
}
