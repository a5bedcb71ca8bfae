package com.renrenor.common.web;

import com.opensymphony.xwork2.ActionContext;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.StrutsStatics;

public class NotFoundAction extends BaseAction{
	private static final long serialVersionUID = 8698288899110753660L;


	public String execute() {
        HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST); 
		String uri = request.getRequestURI();
		File file = null;
		if (uri != null){
			// Strip the extension and look for a matching JSP, first under /WEB-INF/jsp, then at the web root
			int dotIndex = uri.lastIndexOf(".");
			if (dotIndex > 0){
				uri = uri.substring(0, dotIndex);
			}
			if (hasParentSegment(uri)){
				return "success";
			}
			file = new File(request.getSession().getServletContext().getRealPath("/WEB-INF/jsp"+uri+".jsp"));
			if (file.exists()){
				return forward("/WEB-INF/jsp"+uri+".jsp");
			}
			file = new File(request.getSession().getServletContext().getRealPath(uri+".jsp"));
			if (file.exists()){
				return forward(uri+".jsp");
			}
		}
		return "success";
	}

	private static boolean hasParentSegment(String path) {
		for (String segment : path.replace('\\', '/').split("/")) {
			if ("..".equals(segment.trim())) {
				return true;
			}
		}
		return false;
	}


}
