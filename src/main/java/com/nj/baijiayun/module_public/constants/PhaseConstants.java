/*
 * Interface fields, implicitly public static final, holding the phase values 1, 3 and 5.
 */
package com.nj.baijiayun.module_public.constants;

public interface PhaseConstants {
    int PHASE_ONE = 1;
    int PHASE_THREE = 3;
    int PHASE_FIVE = 5;
}
