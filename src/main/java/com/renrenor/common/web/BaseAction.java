/*
 * Base Struts2 action whose forward dispatches the current servlet request to another path through
 * its RequestDispatcher, and turns any failure into an IllegalStateException that names that path.
 */
package com.renrenor.common.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

import com.opensymphony.xwork2.ActionSupport;

/**
 * Action基类
 *
 */
public class BaseAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * 将当前请求转发到path
	 * @param path 转发路径
	 * @return NONE，结果已由转发写出
	 */
	protected String forward(String path) {
		HttpServletRequest request = ServletActionContext.getRequest();
		try {
			request.getRequestDispatcher(path).forward(request, ServletActionContext.getResponse());
		} catch (Exception e) {
			throw new IllegalStateException("【BaseAction-forward】转发到" + path + "发生异常", e);
		}
		return NONE;
	}
}
