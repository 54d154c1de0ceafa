package com.consdk;

/** Stand-in for the YS aggregation SDK: a pay result (this project's plugins report by code). */
public class PayResult {
}
