package ld

/**
 * The name that the Java files of the futures package import (ld.ListenableFuture) for the future
 * type [a_2]: a Java-visible interface, so those Java files and the Kotlin code that implements
 * their interfaces agree.
 */
interface ListenableFuture : a_2
