// Stand-in for Power Grid's terminal placement.
package org.patryk3211.powergrid.electricity.base;

public interface ITerminalPlacement {}
