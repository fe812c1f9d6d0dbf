// Stand-in for Power Grid's IElectric.
package org.patryk3211.powergrid.electricity.base;

import net.minecraft.world.level.block.state.*;

public interface IElectric {
    int terminalCount();
    ITerminalPlacement terminal(BlockState state, int index);
}
