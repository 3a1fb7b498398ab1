package cn.org.torlania.starter.id.service;

import cn.org.torlania.starter.id.common.Result;

/**
 * ID source addressed by a string key; TorlaNiaIdGenerator always asks for "id".
 */
public interface IDGen {
    Result get(String key);

    boolean init();
}
