package reductions

import java.util.concurrent._

/**
 * Runs the task and parallel constructs. The one in force is `scheduler`.
 */
abstract class TaskScheduler {
  def schedule[T](body: => T): ForkJoinTask[T]
  def parallel[A, B](taskA: => A, taskB: => B): (A, B)
}

/**
 * The real scheduler: schedule starts body as a fork/join task, and parallel runs taskB as such a
 * task while taskA runs on the caller's thread.
 */
class DefaultTaskScheduler extends TaskScheduler {

  // A fork/join worker forks into its own pool; any other thread hands the task to the shared pool
  override def schedule[T](body: => T): ForkJoinTask[T] = {
    val t = new RecursiveTask[T] {
      def compute: T = body
    }
    Thread.currentThread match {
      case _: ForkJoinWorkerThread => t.fork()
      case _ => DefaultTaskScheduler.forkJoinPool.execute(t)
    }
    t
  }

  override def parallel[A, B](taskA: => A, taskB: => B): (A, B) = {
    val right = schedule(taskB)
    val left = taskA
    (left, right.join())
  }

}

object DefaultTaskScheduler {
  private val forkJoinPool = new ForkJoinPool
}
