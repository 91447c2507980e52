/*
 * Names one field to sort by, descending unless another OrderOperator is given.
 */
package com.solrotra.core.task;

public class Order {
    public Order(String filed){
        this.filed=filed;
    }
    public Order(String filed, OrderOperator op){
        this.filed=filed;
        this.op=op;
    }
    public String filed;
    public OrderOperator op = OrderOperator.DESC;
}
