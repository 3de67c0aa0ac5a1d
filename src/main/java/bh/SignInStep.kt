package bh

/** A step of a sign-in: an intent to launch (PendingIntentWrapper) or its outcome (ValueWrapper). */
interface SignInStep
