package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : ia.a_2() {
    override fun c(from: Int, until: Int): Int {
        // until is exclusive, and nextInt throws unless from is less than until.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun d(): Random {
        return ThreadLocalRandom.current()
    }
}
