package com.fenreren.product;

/**
 * Hierarchical progress indicator. Used by the product to indicate progress to a
 * client.
 *
 */
public class ProgressIndicator {
	// ------------------------------------------------------------------
	//     Field(s)
	// ------------------------------------------------------------------
	
	/**
	 * The task currently in progress.
	 */
	public ProgressTask currentTask;
	
	/**
	 * Creates a ProgressIndicator with only one task.
	 */
	public ProgressIndicator() {
		this(1);
	}
	
	public ProgressIndicator(int nbProductTasks) {
		// The root task is the container of all product tasks
		currentTask = new ProgressTask(null);
		// The root has no parent, and its sub tasks are the product tasks.
		currentTask.setNbSubTasks(nbProductTasks);
	}
	
	// ----------------------------------
	//     Methods
	// ----------------------------------
	
	/*
	 * Move to the current sub task and create nbSubTasks sub tasks in it;
	 * the first of these becomes the current progress sub task.
	 */
	public final void setNbSubTasks(int nbSubTasks) {
		// Descends one level into the current sub task. Each descent is undone only when
		// subTaskDone finishes that level.
		currentTask = currentTask.currentSubTask();
		currentTask.setNbSubTasks(nbSubTasks);
	}
	
	public void subTaskDone() {
		// When the last sub task is finished, climbs one level so the parent moves on to its next
		// task. Only one level is climbed per call.
		if (currentTask.done()) {
			currentTask = currentTask.parent;
		}
		currentTask.nextCurrentTask();
	}
	
	public int currentPercentDone() {
		// A null current task is reported as complete.
		if (currentTask == null) {
			return 100;
		}
		return currentTask.currentPercentDone();
	}
}
