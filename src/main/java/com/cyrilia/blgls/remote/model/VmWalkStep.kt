package com.cyrilia.blgls.remote.model

import com.cyrilia.blgls.model.BaseVm

/**
 * <pre>
 * "bubbleList": [
 *       {
 *         "amount": 200,
 *         "state": 1
 *       },
 *       {
 *         "amount": 200,
 *         "state": 0
 *       }
 *     ],
 *     "ladderIndex": 0,
 *     "stepCount": 4800,
 *     "stepLadder": [
 *       {
 *         "amount": 5000,
 *         "id": 1,
 *         "step": 5000
 *       },
 *       {
 *         "amount": 5000,
 *         "id": 12,
 *         "step": 5000
 *       },
 *       {
 *         "amount": 5000,
 *         "id": 3,
 *         "step": 5000
 *       }
 *     ],
 *     "stepMessage": []
 *   },
 *   "message": "用户计步",
 *   "success": true
 * </pre>
 *
 */
class VmWalkStep : BaseVm() {
    private var bubbleList: List<VmBubble>? = null
    private var ladderIndex = 0
    private var stepCount = 0
    private var stepLadder: List<VmStepLadder>? = null
    private var stepMessage: VmStepMessage? = null

    /**
     * One bubble entry, holding an amount and a state.
     */
    class VmBubble : BaseVm() {
        private var amount = 0
        private var state = 0
    }

    /**
     * One rung of the step ladder, holding an id, a step target and an amount.
     */
    class VmStepLadder : BaseVm() {
        private var amount = 0
        private var id = 0
        private var step = 0
    }
}
