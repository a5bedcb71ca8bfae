/*
 * Test function registered under the name echo; it returns its input with echo: in front.
 */
package com.renrenor.common.gearman.fn;

import com.renrenor.common.gearman.worker.BaseGearmanFunction;
import com.renrenor.common.gearman.worker.GearmanFunctionAnn;

@GearmanFunctionAnn("echo")
public class EchoFunction extends BaseGearmanFunction {
	public String doInFunction(String param) {
		return "echo:" + param;
	}
}
