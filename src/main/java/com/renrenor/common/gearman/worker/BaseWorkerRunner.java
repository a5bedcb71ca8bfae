/*
 * Starts a Gearman worker process. It attaches a worker to every server connection in
 * GearmanConnPool and registers function classes from FunctionScan. It registers the
 * comma-separated names it is given, or every scanned function when the argument is empty or null.
 * It then hands the thread to the worker loop. Any exception during setup or work prints the trace
 * and ends the JVM.
 */
package com.renrenor.common.gearman.worker;

import com.renrenor.common.gearman.FunctionScan;
import com.renrenor.common.gearman.GearmanConnPool;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.gearman.common.GearmanNIOJobServerConnection;
import org.gearman.worker.GearmanFunction;
import org.gearman.worker.GearmanWorker;
import org.gearman.worker.GearmanWorkerImpl;

public class BaseWorkerRunner {

    public BaseWorkerRunner(){
    }
    public static void start(String function) {
         try {
             GearmanWorkerImpl impl = new GearmanWorkerImpl();
             final Map<String, GearmanNIOJobServerConnection>  conns = GearmanConnPool.getInstance().getConns();
             final Set<String> nameSet = conns.keySet();
             for (String name : nameSet) {
                impl.addServer(conns.get(name));
             }
             if (StringUtils.isNotEmpty(function)) {
                 // 只启动指定Function相应的woker进程
                 // function名称不能带,符号
                 final Map<String, Class<GearmanFunction>> functionMap = FunctionScan.getFunctionMap();
                 // "orderSync,mailSend" registers the two classes mapped under those annotation
                 // names.
                 final String[] fs = StringUtils.split(function, ",");
                 for (String f : fs) {
                     impl.registerFunction(functionMap.get(f));
                 }
             } else {
                 // 没有指定具体的Function，将自动把所有的Function注册到worker中
                 final Map<String, Class<GearmanFunction>> functionMap = FunctionScan.getFunctionMap();
                 Set<String> keySet = functionMap.keySet();
                 for (String key : keySet) {
                     impl.registerFunction(functionMap.get(key));
                 }
             }
             System.out.println("Gearman workers Start Success!!!");
             // work runs the worker loop on the calling thread, so the success message above is
             // printed before any job is handled.
             impl.work();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Gearman workers Start Fail!!!");
            // Exit status -1 lets a process supervisor see that the worker did not start or
            // stopped with an error.
            System.exit(-1);
        }

    }
}
