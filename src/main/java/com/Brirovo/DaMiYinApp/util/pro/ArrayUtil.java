package com.Brirovo.DaMiYinApp.util.pro;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public class ArrayUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 下标是否可以安全取值
     */
    public static boolean isGetSafe(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
