/*
 * Test function registered as upper inside a subpackage, so the scan must reach it; it returns its
 * input upper-cased.
 */
package com.renrenor.common.gearman.fn.sub;

import com.renrenor.common.gearman.worker.BaseGearmanFunction;
import com.renrenor.common.gearman.worker.GearmanFunctionAnn;

@GearmanFunctionAnn("upper")
public class UpperFunction extends BaseGearmanFunction {
	public String doInFunction(String param) {
		return param.toUpperCase();
	}
}
