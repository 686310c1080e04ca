/*
 * Kotlin Random backed by ThreadLocalRandom: both overrides fetch the current thread's generator
 * on each call, so no generator is shared between threads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : kotlin.random.AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val impl: Random get() {
        return ThreadLocalRandom.current()
    }
}
