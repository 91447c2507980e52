/*
 * Names the three label alignments and maps a name in any letter case, such as "center" or
 * "RIGHT", to its constant, throwing CsException for any other text.
 */
package com.solrotra.core.data.core;

import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

/**
 * 标签对齐样式
 */
public enum AlignType {
    Left,
    Center,
    Right;


    /**
     * A null value throws NullPointerException before any comparison.
     */
    public static AlignType convertFromValue(String value) throws CsException {
        if (value.equalsIgnoreCase(Left.name())) return Left;
        if (value.equalsIgnoreCase(Center.name())) return Center;
        if (value.equalsIgnoreCase(Right.name())) return Right;
        throw new CsException(ErrorMessageFacts.unDefineAlignType());
    }
}
