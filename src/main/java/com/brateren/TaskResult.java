/*
 * Carries one server reply: its command type, a payload whose class depends on that type, and the
 * producing task.
 */
package com.brateren;

public class TaskResult {

  public ServerCommand type;
  public Object payload;
  final RemoteRequestTask task;

  public TaskResult(RemoteRequestTask task) {
    this.task = task;
  }
}
