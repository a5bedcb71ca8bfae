/*
 * Submits Gearman jobs for a function registered in FunctionScan's map and returns the result as a
 * UTF-8 string. Each call resolves the function name to a class name and builds a new client
 * attached to every connection in GearmanConnPool. It then submits one job, waits for its result
 * and shuts the client down. execute submits a background job and executeSyn a normal one. Both
 * methods are synchronized on the class, so only one submission runs at a time.
 */
package com.renrenor.common.gearman.client;

import com.renrenor.common.gearman.FunctionScan;
import com.renrenor.common.gearman.GearmanConnPool;
import com.renrenor.common.utils.AssertUtils;
import com.renrenor.common.utils.UUID;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ClassUtils;
import org.gearman.client.GearmanClient;
import org.gearman.client.GearmanClientImpl;
import org.gearman.client.GearmanJob;
import org.gearman.client.GearmanJobImpl;
import org.gearman.client.GearmanJobResult;
import org.gearman.common.GearmanNIOJobServerConnection;
import org.gearman.util.ByteUtils;

public class GearmanClientUtils {

    /**
     * 后台任务，执行gearman操作
     */
    public synchronized static String execute(String functionName, String data) throws Exception {

        //检查是否定义了function
        AssertUtils.hasText(functionName,"function名称不能为空");

        //取得function对应的类
        String fn = ClassUtils.getCanonicalName(FunctionScan.getFunctionMap().get(functionName));
        // A name absent from the scan map gives a null class, which ClassUtils.getCanonicalName
        // turns into an empty string before this hasText check.
        AssertUtils.hasText(fn, functionName+ "对应function不存在");

        String result = null;
        GearmanClientImpl impl = new GearmanClientImpl();
        try {
            // Every pooled server is added, and the connection objects are shared with other
            // clients and workers that use the pool.
            final Map<String, GearmanNIOJobServerConnection>  conns = GearmanConnPool.getInstance().getConns();
            final Set<String> nameSet = conns.keySet();
            for (String name : nameSet) {
                GearmanNIOJobServerConnection conn = conns.get(name);
                if (conn.isOpen())
                    conn.open();
                impl.addJobServer(conn);
            }
            // The payload is sent as UTF-8 bytes, and the job is created as a background job.
            GearmanJob job = GearmanJobImpl.createBackgroundJob(fn, ByteUtils.toUTF8Bytes(data), UUID.getUUID());
            impl.submit(job);
            // get follows Future semantics and waits until the job reports completion.
            GearmanJobResult rs = job.get();
            result = ByteUtils.fromUTF8Bytes(rs.getResults());
        } catch (Exception e) {
            // Any failure in connecting, submitting or waiting is rethrown wrapped, with the
            // original as the cause.
            throw new Exception("【GearmanClientUtils-execute】执行gearman操作发生异常", e);
        } finally {
            // Shutting down in finally releases the client even when the job fails.
            if ( (null != impl) && (!impl.isShutdown())){
                impl.shutdown() ;
            } else {
                System.out.println("no client to shutdown");
            }
        }
        return result;
    }

    /**
     * 同步操作
     */
    public synchronized static String executeSyn(String functionName, String data) throws Exception {

        //检查是否定义了function
        AssertUtils.hasText(functionName,"function名称不能为空");

        //取得function对应的类
        String fn = ClassUtils.getCanonicalName(FunctionScan.getFunctionMap().get(functionName));
        // Same lookup as in execute: an unknown name gives an empty class name here.
        AssertUtils.hasText(fn, functionName+ "对应function不存在");

        String result = null;
        GearmanClientImpl impl = new GearmanClientImpl();
        try {
            final Map<String, GearmanNIOJobServerConnection>  conns = GearmanConnPool.getInstance().getConns();
            final Set<String> nameSet = conns.keySet();
            for (String name : nameSet) {
                GearmanNIOJobServerConnection conn = conns.get(name);
                if (conn.isOpen())
                    conn.open();
                impl.addJobServer(conn);
            }
            // Like execute, the job is named by the function class's canonical name.
            GearmanJob job = GearmanJobImpl.createJob(fn, ByteUtils.toUTF8Bytes(data), UUID.getUUID());
            impl.submit(job);
            // The returned bytes are what the worker's function produced, decoded from UTF-8.
            GearmanJobResult rs = job.get();
            result = ByteUtils.fromUTF8Bytes(rs.getResults());
        } catch (Exception e) {
            throw new Exception("【GearmanClientUtils-executeSyn】执行gearman操作发生异常", e);
        } finally {
            if ( (null != impl) && (!impl.isShutdown())){
                impl.shutdown() ;
            } else {
                System.out.println("no client to shutdown");
            }
        }
        return result;
    }

}
