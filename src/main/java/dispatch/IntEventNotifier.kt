package dispatch

/** Carries an int [value] to listeners; [kind] names the callback it is for (6: renderer theme). */
class IntEventNotifier(val value: Int, val kind: Int)
