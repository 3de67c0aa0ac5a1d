package yg

/** The show an episode belongs to, or a live channel's provider; its shape is not known from the code that uses it. */
class Creator
