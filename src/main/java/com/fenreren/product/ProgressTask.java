package com.fenreren.product;

/**
 * Represent a task to be done by the KF product.
 * The product task is composed of sub tasks.
 */
class ProgressTask {
	public ProgressTask(ProgressTask parent) {
		this.parent = parent;
	}
			
	public ProgressTask parent;
	public ProgressTask[] subTasks;
	public int currentTaskPtr;
	
	/*
	 * Set the number of sub tasks and initialise these sub tasks.
	 */
	public void setNbSubTasks(int nbSubTasks) {
		subTasks = new ProgressTask[nbSubTasks];
		int i = nbSubTasks;
		while (--i >= 0) {
			subTasks[i] = new ProgressTask(this);	
		}
	}
	
	public void nextCurrentTask() {
		currentTaskPtr++;
	}
	
	public int currentPercentDone() {
		return percentDone(0, 1);
	}
	
	/**
	 * For a root with 2 tasks at index 1, whose child has 4 sub tasks with 3 done: the child gives
	 * 3 of 4, then the root gives 1*4+3 = 7 of 8. The result is 700 / 8 = 87 by integer division.
	 */
	private int percentDone(int nbSubTasksDone, int subTasksWeight) {
		int nbWeightedDone = currentTaskPtr * subTasksWeight + nbSubTasksDone;
		// Requires setNbSubTasks to have been called with at least one sub task on every level
		// walked.
		int nbWeightedTotal = subTasksWeight * subTasks.length; 
		if (parent == null) {
			return nbWeightedDone * 100 / nbWeightedTotal;
		}
		return parent.percentDone(nbWeightedDone, nbWeightedTotal);
	}
	
	public ProgressTask currentSubTask() {
		// Valid only while done() is false.
		return subTasks[currentTaskPtr];
	}
	
	public boolean done() {
		return currentTaskPtr == subTasks.length;
	}
	
}
