/*
 * Predicate that matches boxed Integer or Long values equal to one stored id; any other object,
 * including null, fails the test.
 */
package com.solrotra.core.base;

import java.util.function.Predicate;

public class JARemoveIDPredicate implements Predicate<Object> {
    long id = 0;
    /**
     * Unboxes id, so a null argument throws.
     */
    public JARemoveIDPredicate(Long id){
        this.id = id;
    }


    @Override
    public boolean test(Object o) {
        if (o instanceof Integer ) {
            return ((Integer)o).longValue()== id;
        } else if (o instanceof Long){
            return ((Long)o).longValue() == id;
        } else {
            return false;
        }
    }
}
