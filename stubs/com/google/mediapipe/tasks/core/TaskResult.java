package com.google.mediapipe.tasks.core;

/** Stand-in for the framework's marker interface of a task's result. */
public interface TaskResult {}
