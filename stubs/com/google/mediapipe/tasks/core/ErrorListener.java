package com.google.mediapipe.tasks.core;

/** Stand-in for the framework's error callback: receives an error that a task raised. */
public interface ErrorListener {
  void onError(RuntimeException e);
}
