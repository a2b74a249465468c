package com.fenreren.product.error;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectComponent;

/**
 * Ant nested element of a product task: when given, the errors of the task are logged through it instead of
 * failing the build.
 */
public class ErrorTaskContainer extends ProjectComponent {

	public void outputError(ErrorReporter errorHandler) {
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		errorHandler.outputError(new PrintStream(errors, true));
		if (errors.size() > 0) {
			log(errors.toString(), Project.MSG_WARN);
		}
	}
}
