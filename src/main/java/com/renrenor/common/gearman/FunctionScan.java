/*
 * Builds, once per class load, a map from annotation names to Gearman function classes. It lists
 * every .class name under the directory configured as "gearmanDir" and loads each one. It keeps
 * those marked with GearmanFunctionAnn, keyed by the annotation's value. The client and worker
 * code look functions up in this map.
 */
package com.renrenor.common.gearman;

import com.renrenor.common.configure.BaseConfig;
import com.renrenor.common.gearman.worker.GearmanFunctionAnn;
import com.renrenor.common.utils.LoadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gearman.worker.GearmanFunction;

/**
 * 扫描所有的function单例
 */
public class FunctionScan {
    private static Map<String, Class<GearmanFunction>> functionMap;

    static{
        if (functionMap == null) {
            functionMap = new HashMap<String, Class<GearmanFunction>>();
            try {
                List<String> allClassNameList = LoadUtils.getPackageAllFileName(BaseConfig.getValue("gearmanDir"), ".class");
                for(int i = 0; i < allClassNameList.size(); i++) {
                    // Class.forName also initializes each scanned class; the cast is unchecked, so
                    // the class is not verified to implement GearmanFunction here.
                    Class<GearmanFunction> functionClass = (Class<GearmanFunction>) Class.forName(allClassNameList.get(i));
                    if (functionClass.isAnnotationPresent(GearmanFunctionAnn.class)) {
                        GearmanFunctionAnn gearmanFunctionAnn = functionClass.getAnnotation(GearmanFunctionAnn.class);
                        // Two classes with the same annotation value collide, and the one scanned
                        // later replaces the earlier.
                        functionMap.put(gearmanFunctionAnn.value(), functionClass);
                    }
                }
            } catch (Exception e) {
                // Any failure ends the scan, leaving only the entries added so far in the map.
                e.printStackTrace();
            }
        }
    }

    public static Map<String, Class<GearmanFunction>> getFunctionMap(){
        return functionMap;
    }
}
