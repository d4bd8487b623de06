/*
 * Two setters through which callers pass beauty and whiteness levels.
 */
package org.jaltavia.core;

public interface BeautyControl {
    void setBeautyLevel(float beautyLevel);

    void setWhitenessLevel(float whitenessLevel);
}
