package com.app.pogo91;

/**
 * This class is defined to trigger the databinding
 */

public class DataBindingTriggerClass {
}
