package fr.selleren.data.utils.stomp

/** The data part of a DataInitState frame; its shape is not known from the code that uses it. */
class DataInitData
