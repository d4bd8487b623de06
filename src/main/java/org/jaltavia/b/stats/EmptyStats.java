/*
 * Declares a statistics class that has no fields and no methods.
 */
package org.jaltavia.b.stats;

public class EmptyStats {
}
