/*
 * Four priority levels, from LOW at ordinal 0 up to IMMEDIATE at ordinal 3.
 */
package com.belbetix.selbedex.core.executor;

/**
 * PriorityExecutor runs the higher ordinal first.
 */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
