package com.solrotra.core.data.core;

/**
 * Feature集合接口, 定义更新方法;
 */
public interface IFeatureSet {

    /**
     * 更新属性;
     * @param feature：Map Feature
     */
    void update(Feature feature);
}
