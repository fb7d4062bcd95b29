package token

/** A bid token collected for an auction. */
class BidTokenData(val token: String)
