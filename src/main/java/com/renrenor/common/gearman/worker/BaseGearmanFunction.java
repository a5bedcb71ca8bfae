/*
 * Adapts a Gearman function to plain strings. The job data is decoded from UTF-8 and handed to
 * doInFunction. The returned string is sent back as the job's result.
 */
package com.renrenor.common.gearman.worker;

import org.gearman.client.GearmanJobResult;
import org.gearman.client.GearmanJobResultImpl;
import org.gearman.util.ByteUtils;
import org.gearman.worker.AbstractGearmanFunction;

public abstract class BaseGearmanFunction extends AbstractGearmanFunction {

    public GearmanJobResult executeFunction() {
        String param = ByteUtils.fromUTF8Bytes((byte[]) this.data);

        String result = doInFunction(param);
        // The result is always reported as successful, with empty warning and exception data and
        // zero progress counts.
        return new GearmanJobResultImpl(this.jobHandle, true, ByteUtils.toUTF8Bytes(result), new byte[0], new byte[0], 0, 0);
    }

    /**
     * 真正工作function
     * @param param 参数
     */
    public abstract String doInFunction(String param);
}
